// Stand-in for Glide's ResourceTranscoder: turns a resource of type Z into one of type R (only the type is used here).
package com.bumptech.glide.load.resource.transcode;

/**
 * Unlike Glide's interface, this declares no transcode method.
 */
public interface ResourceTranscoder<Z, R> {
}
