package com.calbetra.exports;

public interface Exporter {
}
