/* Stand-in for the game's native library (libcocos2dcpp): the game and the engine are not here, so it holds nothing. */
