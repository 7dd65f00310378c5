/*
 * Holds integer attribute-id arrays and the int positions used to read a single entry from them.
 * The index constants are interleaved rather than grouped, so find the ones belonging to an array
 * by its name prefix. Each value equals the position in its name. It is meaningful only against
 * the array of the same prefix. Because every index is a literal, changing an array's contents
 * means updating the matching index constants too.
 */
package app.resid;

/**
 * Styleable attribute arrays and the indices into them.
 * Each array is named after the hex id of its first attribute and its length;
 * each index is named after its array and its position.
 */

public final class AttrIds {

  /**
   * Worked example: index 10 of attrs7f0400b6Of16 is its eleventh entry, 2130969187. Reading it
   * through another array of the same length would silently return an unrelated attribute.
   */
  public static final int attrs7f0400b6Of16Index10 = 10;

  /**
   * The same attribute can sit at different positions in different arrays. Id 16843039 is entry 0
   * of attrs0101011fOf3 but entry 2 of attrs010100d4Of12. So an index is never transferable
   * between arrays.
   */
  public static final int attrs0101011fOf3Index2 = 2;

  /**
   * Position 21 of attrs0101009aOf28 holds 2130968924.
   */
  public static final int attrs0101009aOf28Index21 = 21;

  public static final int attrs7f0400b6Of16Index11 = 11;

  public static final int attrs0101009aOf28Index22 = 22;

  public static final int attrs7f0400b6Of16Index12 = 12;

  public static final int attrs01010002Of3Index0 = 0;

  public static final int attrs0101009aOf28Index23 = 23;

  public static final int attrs7f0400b6Of16Index13 = 13;

  public static final int attrs01010002Of3Index1 = 1;

  public static final int attrs0101009aOf28Index24 = 24;

  public static final int attrs7f0400b6Of16Index14 = 14;

  public static final int attrs01010002Of3Index2 = 2;

  public static final int attrs0101009aOf28Index25 = 25;

  public static final int attrs7f0400b6Of16Index15 = 15;

  public static final int attrs0101009aOf28Index26 = 26;

  /**
   * The attrs7f04029dOf25 indices run 0 to 24 over an array of 25 entries. The last valid one is
   * Index24.
   */
  public static final int attrs7f04029dOf25Index0 = 0;

  public static final int attrs0101009aOf28Index27 = 27;

  public static final int attrs7f04019bOf2Index0 = 0;

  public static final int attrs7f04029dOf25Index1 = 1;

  public static final int attrs7f04019bOf2Index1 = 1;

  public static final int attrs7f04029dOf25Index2 = 2;

  public static final int attrs01010034Of3Index0 = 0;

  public static final int attrs7f04029dOf25Index3 = 3;

  public static final int attrs01010034Of3Index1 = 1;

  public static final int attrs7f040047Of1Index0 = 0;

  public static final int attrs7f04029dOf25Index4 = 4;

  public static final int attrs01010034Of3Index2 = 2;

  public static final int attrs7f04029dOf25Index5 = 5;

  public static final int attrs01010109Of3Index0 = 0;

  public static final int attrs7f04029dOf25Index6 = 6;

  public static final int attrs01010109Of3Index1 = 1;

  public static final int attrs7f04029dOf25Index7 = 7;

  public static final int attrs01010109Of3Index2 = 2;

  public static final int attrs7f04029dOf25Index8 = 8;

  public static final int attrs7f04029dOf25Index9 = 9;

  public static final int attrs010101b7Of16Index0 = 0;

  public static final int attrs7f04029dOf25Index10 = 10;

  public static final int attrs010101b7Of16Index1 = 1;

  public static final int attrs7f04029dOf25Index11 = 11;

  public static final int attrs010101b7Of16Index2 = 2;

  public static final int attrs7f04029dOf25Index12 = 12;

  public static final int attrs010101b7Of16Index3 = 3;

  public static final int attrs7f04029dOf25Index13 = 13;

  public static final int attrs010101b7Of16Index4 = 4;

  public static final int attrs7f04029dOf25Index14 = 14;

  public static final int attrs010101b7Of16Index5 = 5;

  public static final int attrs7f04029dOf25Index15 = 15;

  public static final int attrs010101b7Of16Index6 = 6;

  public static final int attrs7f04029dOf25Index16 = 16;

  public static final int attrs010101b7Of16Index7 = 7;

  public static final int attrs7f04029dOf25Index17 = 17;

  public static final int attrs010101b7Of16Index8 = 8;

  public static final int attrs7f04029dOf25Index18 = 18;

  public static final int attrs010101b7Of16Index9 = 9;

  public static final int attrs7f04029dOf25Index19 = 19;

  public static final int attrs010101b7Of16Index10 = 10;

  public static final int attrs7f04029dOf25Index20 = 20;

  /**
   * attrs010100d4Of6 and attrs010100d4Of12 start with the same id, 16842964. Only the length
   * suffix keeps their names apart. Mixing up the two families would read the wrong attribute from
   * index 1 onward.
   */
  public static final int attrs010100d4Of6Index0 = 0;

  public static final int attrs010101b7Of16Index11 = 11;

  public static final int attrs7f04029dOf25Index21 = 21;

  public static final int attrs010100d4Of6Index1 = 1;

  public static final int attrs010101b7Of16Index12 = 12;

  /**
   * Do not compute entries as the first id plus the index. attrs7f04029dOf25 is contiguous only up
   * to position 21. Position 22 holds 2130969268, not 2130969245 + 22 = 2130969267.
   */
  public static final int attrs7f04029dOf25Index22 = 22;

  public static final int attrs010100d4Of6Index2 = 2;

  public static final int attrs010101b7Of16Index13 = 13;

  public static final int attrs7f04029dOf25Index23 = 23;

  public static final int attrs010100d4Of6Index3 = 3;

  public static final int attrs010101b7Of16Index14 = 14;

  public static final int attrs7f04029dOf25Index24 = 24;

  public static final int attrs010100d4Of6Index4 = 4;

  public static final int attrs010101b7Of16Index15 = 15;

  public static final int attrs010100d4Of6Index5 = 5;

  public static final int attrs0101009aOf28Index0 = 0;

  /**
   * These index the twelve-entry array, which shares its first entry with the six-entry one. From
   * position 1 onward the two differ: 16842973 here, 16843919 there.
   */
  public static final int attrs010100d4Of12Index0 = 0;

  public static final int attrs0101009aOf28Index1 = 1;

  public static final int attrs7f0401d9Of2Index0 = 0;

  public static final int attrs010100d4Of12Index1 = 1;

  public static final int attrs0101009aOf28Index2 = 2;

  public static final int attrs7f0401d9Of2Index1 = 1;

  public static final int attrs010100d4Of12Index2 = 2;

  public static final int attrs0101009aOf28Index3 = 3;

  public static final int attrs010100d4Of12Index3 = 3;

  public static final int attrs0101009aOf28Index4 = 4;

  public static final int attrs7f040048Of4Index0 = 0;

  public static final int attrs010100d4Of12Index4 = 4;

  public static final int attrs0101009aOf28Index5 = 5;

  public static final int attrs7f040048Of4Index1 = 1;

  public static final int attrs010100d4Of12Index5 = 5;

  public static final int attrs0101009aOf28Index6 = 6;

  public static final int attrs7f040048Of4Index2 = 2;

  public static final int attrs010100d4Of12Index6 = 6;

  public static final int attrs0101009aOf28Index7 = 7;

  public static final int attrs7f040048Of4Index3 = 3;

  public static final int attrs010100d4Of12Index7 = 7;

  public static final int attrs0101009aOf28Index8 = 8;

  public static final int attrs010100d4Of12Index8 = 8;

  public static final int attrs0101009aOf28Index9 = 9;

  /**
   * Indices for attrs7f0400b6Of16 cover 0 through 15, one per entry of that sixteen-entry array.
   */
  public static final int attrs7f0400b6Of16Index0 = 0;

  public static final int attrs010100d4Of12Index9 = 9;

  public static final int attrs0101009aOf28Index11 = 11;

  public static final int attrs7f0400b6Of16Index1 = 1;

  public static final int attrs010100d4Of12Index10 = 10;

  public static final int attrs0101009aOf28Index12 = 12;

  public static final int attrs7f0400b6Of16Index2 = 2;

  public static final int attrs010100d4Of12Index11 = 11;

  public static final int attrs0101009aOf28Index13 = 13;

  public static final int attrs7f0400b6Of16Index3 = 3;

  public static final int attrs0101009aOf28Index14 = 14;

  public static final int attrs7f0400b6Of16Index4 = 4;

  public static final int attrs7f04017eOf1Index0 = 0;

  public static final int attrs0101009aOf28Index15 = 15;

  public static final int attrs7f0400b6Of16Index5 = 5;

  public static final int attrs0101009aOf28Index16 = 16;

  public static final int attrs7f0400b6Of16Index6 = 6;

  public static final int attrs7f04004aOf1Index0 = 0;

  public static final int attrs0101009aOf28Index17 = 17;

  public static final int attrs7f0400b6Of16Index7 = 7;

  public static final int attrs0101009aOf28Index18 = 18;

  public static final int attrs7f0400b6Of16Index8 = 8;

  public static final int attrs0101011fOf3Index0 = 0;

  public static final int attrs0101009aOf28Index19 = 19;

  public static final int attrs7f0400b6Of16Index9 = 9;

  public static final int attrs0101011fOf3Index1 = 1;

  public static final int attrs0101009aOf28Index20 = 20;

  /**
   * Every array here lists its ids in ascending numeric order. The smaller ids come first, ahead
   * of the 2130968xxx and 2130969xxx ids. Adding an id means inserting it at its sorted place and
   * incrementing every index constant for the positions after it.
   */
  public static final int[] attrs010100d4Of6 = {16842964, 16843919, 16844096, 2130968851, 2130968858, 2130969052, };

  public static final int[] attrs7f0401d9Of2 = {2130969049, 2130969050, };

  public static final int[] attrs7f040048Of4 = {2130968648, 2130968649, 2130968651, 2130968652, };

  /**
   * Entries 3 through 9 are consecutive, 2130968859 to 2130968865. They are followed by a jump to
   * 2130969187 at position 10.
   */
  public static final int[] attrs7f0400b6Of16 = {2130968758, 2130968759, 2130968794, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130969187, 2130969189, 2130969230, 2130969327, 2130969328, 2130969340, };

  public static final int[] attrs7f04019bOf2 = {2130968987, 2130968988, };

  public static final int[] attrs7f040047Of1 = {2130968647, };

  public static final int[] attrs01010109Of3 = {16843017, 16843264, 2130968910, };

  /**
   * Sixteen entries. The first four are the lower-valued ids, 16843191 to 16843194, and positions
   * 4 to 15 hold the higher ones. The last, Index15, reads 2130969233.
   */
  public static final int[] attrs010101b7Of16 = {16843191, 16843192, 16843193, 16843194, 2130968641, 2130968642, 2130968798, 2130968930, 2130968932, 2130968933, 2130968934, 2130968936, 2130968938, 2130969180, 2130969232, 2130969233, };

  /**
   * Shares 16842964 and 2130968851 with attrs010100d4Of6 and 2130968851 with attrs0101011fOf3, at
   * different positions in each.
   */
  public static final int[] attrs010100d4Of12 = {16842964, 16842973, 16843039, 2130968851, 2130968914, 2130968960, 2130968961, 2130968963, 2130968965, 2130968968, 2130968971, 2130969088, };

  public static final int[] attrs7f04017eOf1 = {2130968958, };

  public static final int[] attrs7f04004aOf1 = {2130968650, };

  /**
   * Three entries. 2130968851 sits at position 1 here but at position 3 in both attrs010100d4
   * arrays.
   */
  public static final int[] attrs0101011fOf3 = {16843039, 2130968851, 2130969079, };

  public static final int[] attrs01010002Of3 = {16842754, 16842994, 16843087, };

  /**
   * Twenty-five entries. A new index constant for this array must stay below 25.
   */
  public static final int[] attrs7f04029dOf25 = {2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969268, 2130969269, 2130969270, };

  /**
   * Twenty-eight entries. Index27 reads the last one, 2130969142, and the two lowest ids occupy
   * positions 0 and 1.
   */
  public static final int[] attrs0101009aOf28 = {16842906, 16843088, 2130968662, 2130968663, 2130968664, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968799, 2130968800, 2130968801, 2130968802, 2130968855, 2130968856, 2130968916, 2130968917, 2130968918, 2130968922, 2130968924, 2130968926, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, };

  /**
   * Position 0 holds the lower id, 16842804, and positions 1 and 2 hold 2130968853 and 2130968854,
   * matching the three attrs01010034Of3 index constants.
   */
  public static final int[] attrs01010034Of3 = {16842804, 2130968853, 2130968854, };
}
