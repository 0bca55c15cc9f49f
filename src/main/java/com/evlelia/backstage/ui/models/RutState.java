/*
 * Lists the six states a RutHolder can carry, WAITING through GRANTED.
 */
package com.evlelia.backstage.ui.models;

public enum RutState {

    WAITING,
    PENDING,
    DENIED,
    DUPLICATED,
    ALLOWED,
    GRANTED
}
