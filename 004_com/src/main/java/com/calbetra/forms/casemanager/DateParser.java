package com.calbetra.forms.casemanager;

public class DateParser {
}
