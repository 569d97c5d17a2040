package com.beldafen.superlib.widget;

/**
 * Told when the page shown by FunWebviewKit asks for a native panel by its id.
 */
public interface NativePanelClickEvent {
    void clickToPanel(String panelId);
}
