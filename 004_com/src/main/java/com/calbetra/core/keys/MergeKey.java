package com.calbetra.core.keys;

public interface MergeKey {
}
