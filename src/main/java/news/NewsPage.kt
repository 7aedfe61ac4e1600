package news

import app.dorrotia.stickers.domain.data.entity.feed.FeedNews

/** One page of news, newest first; cursor is passed back for the next page (null when empty). */
class NewsPage(val items: List<FeedNews>, val cursor: Any?)
