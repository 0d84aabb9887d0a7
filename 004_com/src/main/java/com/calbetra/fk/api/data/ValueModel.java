package com.calbetra.fk.api.data;

public interface ValueModel {

	java.util.Collection<java.lang.String> getValue();
}
