package com.evlelia.backstage;

/**
 * Binding property ids of this module. They must equal the ids in io.albera.cms.BR and the names
 * listed in DataBinderMapperImpl's InnerBrLookup.
 */
public class BR {
  public static final int _all = 0;

  public static final int value = 1;

  public static final int viewModel = 2;
}
