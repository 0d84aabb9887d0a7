package com.calbetra.logging;

public interface Loggable {
}
