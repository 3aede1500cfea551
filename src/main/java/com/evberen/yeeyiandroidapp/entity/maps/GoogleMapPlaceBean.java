package com.evberen.yeeyiandroidapp.entity.maps;

import java.io.Serializable;

/**
 * Reply of the Google place details request.
 */
public class GoogleMapPlaceBean implements Serializable {
}
