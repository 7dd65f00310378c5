// Stand-in for Glide's ResourceDecoder: decodes a resource of type Z from data of type T (only the type is used here).
package com.bumptech.glide.load;

public interface ResourceDecoder<T, Z> {
}
