package app.gifs

import app.tenor.response.GifMedia

/** A row of the GIF list: the GIF shown (first) beside its other format (second). */
class MediaItemHolder(val media: Pair<GifMedia?, GifMedia?>)
