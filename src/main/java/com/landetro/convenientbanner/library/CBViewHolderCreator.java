/*
 * Factory interface whose createHolder supplies a holder instance to its caller.
 */
package com.landetro.convenientbanner.library;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
