package net.belrivex;

/** Marks XRay's class transformers. */
public interface Transformer {
}
