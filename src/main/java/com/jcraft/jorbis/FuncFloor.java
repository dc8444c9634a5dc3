/*
 * Declares the floor decoder operations and an array holding one shared instance each of Floor0
 * and Floor1, in that order.
 */
package com.jcraft.jorbis;

import com.jcraft.jogg.Buffer;

abstract class FuncFloor{
  abstract Object unpack(Info vi, Buffer opb);
  abstract Object look(DspState vd, InfoMode mi, Object i);
  abstract void free_info(Object i);

  abstract Object inverse1(Block vb, Object i, Object memo);
  abstract int inverse2(Block vb, Object i, Object memo, float[] out);
  public static FuncFloor[] floor_P={
    new Floor0(),
    new Floor1()
  };
}
