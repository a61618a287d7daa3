package com.norvivel.money.cash;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission name for C2D messaging, scoped by this application's package.
     */
    public static final String C2D_MESSAGE="com.norvivel.money.cash.permission.C2D_MESSAGE";
  }
}
