package com.beldafen.superlib.common;

/**
 * Order details a channel may hand back with a pay result.
 */
public class OrderData {
}
