/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package com.welmerix.databean;

public class RefreshUserInfoEvent {
}
