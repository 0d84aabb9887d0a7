package com.calbetra.core.keys;

public interface ResourceKey {
}
