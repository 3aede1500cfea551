/*
 * Result type with no fields of its own; everything it carries comes from BasicResult.
 */
package com.evberen.yeeyiandroidapp.network.model;

public class CheckOldPwdBean extends BasicResult {
}
