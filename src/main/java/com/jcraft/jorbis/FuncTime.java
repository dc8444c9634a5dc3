/*
 * Declares time-stage operations and a one-entry array holding a single shared Time0 instance.
 */
package com.jcraft.jorbis;

import com.jcraft.jogg.Buffer;

abstract class FuncTime{
  abstract Object unpack(Info vi, Buffer opb);
  abstract Object look(DspState vd, InfoMode vm, Object i);
  abstract void free_info(Object i);

  static public FuncTime time_P[]={
    new Time0()
  };
}
