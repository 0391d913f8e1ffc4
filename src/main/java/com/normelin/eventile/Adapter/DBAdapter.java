package com.normelin.eventile.Adapter;

// Empty: callers only declare a field of this type (DatabaseHelper).
public class DBAdapter {
}
