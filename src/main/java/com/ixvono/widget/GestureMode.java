/*
 * Three states for gesture handling: dragging, zooming, or no gesture in progress.
 */
package com.ixvono.widget;

enum GestureMode {
    DRAG, ZOOM, NONE
}
