package com.calbetra.fk.impl.model;

public interface TransientModelImpl {
}
