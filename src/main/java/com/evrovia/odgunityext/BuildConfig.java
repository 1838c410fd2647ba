package com.evrovia.odgunityext;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
