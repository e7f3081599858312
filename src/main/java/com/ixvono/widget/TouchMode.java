/*
 * Three states for touch handling: dragging, zooming, or no touch gesture in progress.
 */
package com.ixvono.widget;

enum TouchMode {
    DRAG, ZOOM, NONE
}
