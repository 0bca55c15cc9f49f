/*
 * Holds one autofocus flag; save has an empty body.
 */
package com.evlelia.backstage.scanner;

final class SavedState {

    public boolean autoFocusEnabled;

    void save() {
    }
}
