/*
 * Enumerates two verb voice values: active and passive.
 */
package com.minolia.latvianverbs.models

enum class VerbVoice {
    Active,
    Passive;
}
