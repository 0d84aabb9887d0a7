package com.calbetra.fk.api.ui.callback;

public interface ActionCallback {
}
