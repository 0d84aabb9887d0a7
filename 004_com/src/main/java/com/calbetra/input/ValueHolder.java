package com.calbetra.input;

public interface ValueHolder {
}
