package com.sellanor.iab.response;

/** Receives the outcome of an in-app purchase; SellanorParam holds the game's one. */
public interface PurchaseResultListener {
}
