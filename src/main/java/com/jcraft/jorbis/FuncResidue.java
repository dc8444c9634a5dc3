/*
 * Declares residue decoder operations, including an inverse over per-channel float arrays, and an
 * array of shared Residue0, Residue1 and Residue2 instances.
 */
package com.jcraft.jorbis;

import com.jcraft.jogg.Buffer;

abstract class FuncResidue{
  abstract Object unpack(Info vi, Buffer opb);
  abstract Object look(DspState vd, InfoMode vm, Object vr);
  abstract void free_info(Object i);
  abstract int inverse(Block vd, Object vl, float[][] in, int[] nonzero, int ch);

  static public FuncResidue residue_P[]={
    new Residue0(),
    new Residue1(),
    new Residue2()
  };
}
