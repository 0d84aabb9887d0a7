package com.calbetra.swing;

public interface JWebMenuBar {
}
