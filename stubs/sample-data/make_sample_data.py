"""Writes the stand-ins' sample data: firestore.json, tiny PNG sticker images under storage/ and each
pack's archive.zip (its images at the top level, as the app unpacks it). Run from this folder:
python3 make_sample_data.py"""
import json, os, struct, zipfile, zlib

def png(path, rgb, size=16):
    row = b"\x00" + bytes(rgb) * size
    raw = zlib.compress(row * size, 9)
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
                + chunk(b"IDAT", raw) + chunk(b"IEND", b""))

DAY = 86_400_000
T0 = 1_735_689_600_000  # 2025-01-01
users = {
    "user-anna": ("anna", ["user-boris"], []),
    "user-boris": ("boris", [], ["user-anna"]),
    "user-chen": ("chen_draws", [], []),
}
packs = [  # id, name, owner, groups, tags, locale, colours
    ("pack-cats", "Funny Cats", "user-anna", ["community", "group-animals", "trends"], ["cats", "animals"], "en", [(240, 160, 60), (250, 200, 90), (200, 120, 40)]),
    ("pack-dogs", "Happy Dogs", "user-anna", ["group-animals"], ["dogs", "animals"], "en", [(150, 100, 60), (180, 140, 90), (120, 80, 50)]),
    ("pack-memes", "Office Memes", "user-boris", ["community", "group-memes", "trends"], ["work", "memes", "fun"], "en", [(60, 120, 220), (90, 160, 240), (40, 90, 180)]),
    ("pack-kotiki", "Котики", "user-chen", ["community", "group-animals", "trends"], ["cats"], "ru", [(230, 90, 120), (250, 130, 160), (200, 60, 90)]),
]
docs = {}
for uid, (name, followers, following) in users.items():
    docs["users/" + uid] = {"username": name, "bio": "Sample creator " + name, "profilePhotoPath": "users/%s/profile.png" % uid,
                            "followers": followers, "following": following, "likedPacks": [], "credits": 3}
    png("storage/users/%s/profile.png" % uid, (100, 100, 100))
for n, (pid, name, owner, groups, tags, locale, colours) in enumerate(packs):
    stickers = []
    for i, rgb in enumerate(colours):
        path = "sticker-packs/%s/%d.png" % (pid, i)
        png("storage/" + path, rgb)
        stickers.append({"imagePath": path, "emojis": ["😀"], "createdAt": T0 + n * DAY})
    png("storage/sticker-packs/%s/tray.png" % pid, colours[0], 8)
    with zipfile.ZipFile("storage/sticker-packs/%s/archive.zip" % pid, "w") as z:
        for f in ["%d.png" % i for i in range(len(colours))] + ["tray.png"]:
            z.writestr(zipfile.ZipInfo(f, (2025, 1, 1, 0, 0, 0)), open("storage/sticker-packs/%s/%s" % (pid, f), "rb").read())
    docs["sticker-packs/" + pid] = {
        "identifier": pid, "name": name, "trayImagePath": "sticker-packs/%s/tray.png" % pid,
        "stickersArchivePath": "sticker-packs/%s/archive.zip" % pid, "imageDataVersion": "1", "avoidCache": False,
        "animated": False, "isPublic": True, "stickers": stickers, "groups": groups, "tags": tags, "locale": locale,
        "country": "US" if locale == "en" else "RU", "colorId": n, "referenceUserId": owner, "referenceId": owner,
        "referenceUser": {"username": users[owner][0], "profilePhotoPath": "users/%s/profile.png" % owner},
        "viewsCount": 10 * (n + 1), "addPackCount": 3 * (n + 1), "likes": n + 1,
        "createdAt": T0 + n * DAY, "updatedAt": T0 + n * DAY,
    }
# Funny Cats is also a Telegram set (the link the Telegram import makes for a pack).
docs["sticker-packs/pack-cats"]["telegramPackUrl"] = "https://t.me/addstickers/p_pack_cats_by_dorrotia_stickers_bot"
docs["groups/group-animals"] = {"defaultName": "Animals", "names": {"en": "Animals", "ru": "Животные"}, "sort": 1}
docs["groups/group-memes"] = {"defaultName": "Memes", "names": {"en": "Memes", "ru": "Мемы"}, "sort": 2}
docs["groups/trends"] = {"defaultName": "Trending", "names": {"en": "Trending", "ru": "В тренде"}, "sort": 0, "trend": True}
docs["categories/cat-love"] = {"defaultName": "Love", "names": {"en": "Love", "ru": "Любовь"}, "imagePath": "categories/love.png", "colorId": 1, "sort": 1}
docs["categories/cat-fun"] = {"defaultName": "Fun", "names": {"en": "Fun", "ru": "Юмор"}, "imagePath": "categories/fun.png", "colorId": 2, "sort": 2}
# The feed draws the category with the id "newyear" as its New Year card (NewYearBanner); no pack is in it.
docs["categories/newyear"] = {"defaultName": "New Year", "names": {"en": "New Year", "ru": "Новый год"}, "imagePath": "categories/newyear.png", "colorId": 3, "sort": 3}
png("storage/categories/love.png", (230, 50, 80))
png("storage/categories/fun.png", (250, 220, 40))
png("storage/categories/newyear.png", (40, 160, 90))
docs["news/news-1"] = {"title": "New cat stickers", "description": "Funny Cats is out", "colorId": 1, "createdAt": T0 + 5 * DAY,
                       "source": {"type": "StickerPack", "identifier": "pack-cats", "imagePath": "sticker-packs/pack-cats/tray.png"}}
docs["news/news-2"] = {"title": "Decorations", "description": None, "colorId": 2, "createdAt": T0 + 6 * DAY,
                       "source": {"type": "Decoration", "id": "deco-hearts", "imagePath": "decorations/hearts.png"}}
docs["decorations/deco-hearts"] = {"name": "Hearts", "iconPath": "decorations/hearts.png", "active": True, "sort": 1, "isNew": True,
                                   "items": [{"imagePath": "decorations/hearts.png", "isPremium": False}]}
png("storage/decorations/hearts.png", (240, 40, 90))
with open("firestore.json", "w") as f:
    json.dump(docs, f, ensure_ascii=False, indent=1, sort_keys=True)
