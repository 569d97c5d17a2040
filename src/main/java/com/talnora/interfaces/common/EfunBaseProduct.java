package com.talnora.interfaces.common;

/**
 * Base of the features the SDK offers (ads wall, ...); they share no state yet.
 */
public abstract class EfunBaseProduct {
}
