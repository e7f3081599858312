/*
 * Holds a blog load task and its loaded blog together, with no methods of its own.
 */
package com.ixvono;

import com.ixvono.model.Blog;

final class BlogJsBridge {
	final BlogLoadTask task;
	private final Blog blog;

	BlogJsBridge(BlogLoadTask _task, Blog _blog) {
		task = _task;
		blog = _blog;
	}
}
