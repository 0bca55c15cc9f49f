/*
 * Holds an immutable rut string, stripped of dots and commas and uppercased (null stays null),
 * together with its state.
 */
package com.evlelia.backstage.ui.models;

public class RutHolder {

    public final String rut;
    public final RutState state;

    public RutHolder(String rut, RutState state) {
        this.rut = rut == null ? null : rut.replaceAll("[.,]", "").toUpperCase();
        this.state = state;
    }
}
