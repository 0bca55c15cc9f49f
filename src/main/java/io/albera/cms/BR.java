package io.albera.cms;

/**
 * Binding property ids of this library. The app's BR and its DataBinderMapperImpl use the same
 * numbers.
 */
public class BR {
  public static final int _all = 0;

  public static final int value = 1;
}
