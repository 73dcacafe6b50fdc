/*
 * Models a term with title and description, plus a nested Link carrying display text and a list of
 * link strings.
 */
package com.cydafen.myseat.coderedesign.domain.model

data class Term(
    val title: String,
    val description: String,
    val link: Link,
) {
    data class Link(
        val text: String,
        val links: List<String>,
    )
}
