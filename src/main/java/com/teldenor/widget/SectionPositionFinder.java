package com.teldenor.widget;

/**
 * 字母索引的又一个名字：与 LetterIndexer 是同一回调（字母 → 列表位置）
 */
public interface SectionPositionFinder extends IndexListener {
}
