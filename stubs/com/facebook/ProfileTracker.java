/*
 * Stand-in for the Facebook SDK's ProfileTracker (only held as a field by the caller).
 */
package com.facebook;

public abstract class ProfileTracker {
}
