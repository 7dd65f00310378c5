// Stand-in for Glide's UnitTranscoder: the transcoder that leaves a resource as it is.
package com.bumptech.glide.load.resource.transcode;

/**
 * Has no transcode method or shared instance, unlike Glide's class.
 */
public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
}
