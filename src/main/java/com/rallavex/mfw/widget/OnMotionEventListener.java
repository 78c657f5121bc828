package com.rallavex.mfw.widget;

/**
 * Motion listener PDFRenderView holds; nothing calls it yet.
 */
public interface OnMotionEventListener {
}
