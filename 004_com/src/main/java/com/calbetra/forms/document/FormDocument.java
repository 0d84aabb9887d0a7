package com.calbetra.forms.document;

public interface FormDocument {
}
