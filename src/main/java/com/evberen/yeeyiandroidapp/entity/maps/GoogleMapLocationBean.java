package com.evberen.yeeyiandroidapp.entity.maps;

import java.io.Serializable;

/**
 * Reply of the Google geocode request.
 */
public class GoogleMapLocationBean implements Serializable {
}
