/*
 * The kinds of alert; INFO is its only constant.
 */
package com.calbetra.message.alerts;

public enum AlertType {
	INFO;
}
