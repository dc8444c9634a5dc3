/*
 * Declares the mapping operations and a one-entry array holding a single shared Mapping0 instance.
 */
package com.jcraft.jorbis;

import com.jcraft.jogg.Buffer;

abstract class FuncMapping{
  abstract Object unpack(Info info, Buffer buffer);
  abstract Object look(DspState vd, InfoMode vm, Object m);
  abstract void free_info(Object imap);
  abstract int inverse(Block vd, Object lm);

  public static FuncMapping mapping_P[]={
    new Mapping0()
  };
}
