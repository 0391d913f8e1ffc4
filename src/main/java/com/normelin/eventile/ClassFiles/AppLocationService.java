package com.normelin.eventile.ClassFiles;

// Empty: callers only declare a field of this type (CitySelection).
public class AppLocationService {
}
