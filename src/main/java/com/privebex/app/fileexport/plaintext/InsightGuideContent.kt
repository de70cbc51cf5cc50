/*
 * Pairs one guide question with the answers recorded for it.
 */
package com.privebex.app.fileexport.plaintext

data class InsightGuideContent(val guideQuestion: String = "", val insightAnswers: List<String> = listOf())
