#!/usr/bin/env python3
"""Stand-in for the parent portal's REST server (the real one can't be had here).

Serves http://127.0.0.1:PORT/apis/parent/... with the paths, verbs, query names and JSON keys that the app's Retrofit
interfaces and their models declare, from portal_data.json beside this file, kept in memory while it runs (changes are
lost when it stops). Every answer is {"response_code", "message", "data"} as the app's ApiResponse reads it.
- Login checks the contact number (sent as "email") and password and issues a token; a parent without students gets
  response_code -2. Every other call but forgot-password needs the token in Authorization (else 401).
- A call is about one class enrolment of one of the token's parent's students: the one the real_class_student_id
  header names (403 if it is not the parent's), else the parent's first student's in the session_id header's
  session, else in the current session. Notices, messages, homeworks and classworks are those of the enrolment's
  real class or groups in its session (the session_id header, if sent, must be the enrolment's); news,
  announcements and annual calendars are those of its campus. Calls by item id take the header's enrolment (else
  another of that student's that sees the item, as after a session switch), else the parent's first that sees it;
  a viewed or favourite mark sent without the header is set for each of the parent's enrolments that see the item.
- Lists page by {pageNo}/{pageSize}, page 1 first, newest first; searches filter by search_text (in title or body,
  any case) and by from_date/to_date (yyyy-M-d, inclusive). Viewed and favourite updates, posted leave requests,
  password changes, the parent's picture and FCM tokens change what later calls return; the dashboard counts the
  enrolment's items and viewed items.
- Attendance is made up for the school days (Mon-Fri) of the previous and current month up to today, within the
  enrolment's session: present except on the days of the month listed as the enrolment's absences.
- File and image names in the data are served at /files/<name> (no token) as tiny generated files: a one-colour
  PNG, a one-page PDF or a text file; their URLs are built from the request's Host header.
Standard library only:  python3 stubs/portal_server.py --port 6002
"""
import argparse
import hashlib
import json
import os
import re
import secrets
import struct
import zlib
from datetime import date, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

PREFIX = "/apis/parent/"
DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "portal_data.json")))
TOKENS = {}  # token -> parent_id
ROUTES = []  # (method, compiled path pattern, handler, needs token)
FEEDS = "notices|messages|homeworks|classworks|news"  # item kinds that page, search and have details
MARKABLE = "notices|messages|homeworks|classworks"  # item kinds with viewed and favourite marks
TEXT_ANSWERS = {("homeworks", "favourite"), ("classworks", "viewed"), ("classworks", "favourite")}  # Success<String>


def route(method, pattern, public=False):
    def register(handler):
        ROUTES.append((method, re.compile("^" + pattern + "$"), handler, not public))
        return handler
    return register


def envelope(data, code=1, message="success"):
    return 200, {"response_code": code, "message": message, "data": data}


def failure(status, message):
    return status, {"response_code": 0, "message": message, "data": None}


def not_yours():
    return failure(403, "This student is not linked to your account")


def find(table, key, value):
    return next((row for row in DATA[table] if str(row[key]) == str(value)), None)


def day(text):
    """The date of yyyy-M-d text, padded or not, with or without a time after it."""
    return date(*map(int, text.split(" ")[0].split("-")))


def url(req, name):
    host = req.headers.get("Host") or "127.0.0.1:%d" % req.server.server_port
    return name if "://" in name else "http://%s/files/%s" % (host, name)


def titled(table, key, ids):
    """[{key_id, key_title}] of the rows of a data table with these ids."""
    return [{key + "_id": i, key + "_title": find(table, key + "_id", i)[key + "_title"]} for i in ids]


def enrolments(parent):
    """The class enrolments of the parent's students, first student first, each with its real class and student."""
    students = [find("students", "student_id", i) for i in parent["students"]]
    return [dict(c, student=s, **find("real_classes", "real_class_id", c["real_class_id"]))
            for s in students for c in s["classes"]]


def present(enrols):
    """Of one student's enrolments, the one in the current session, else the first."""
    return next((e for e in enrols if e["session_id"] == DATA["current_session"]), enrols[0])


def current(req):
    """The enrolment (None if not the parent's) and the session a call is about, from the headers."""
    own = enrolments(req.parent())
    student_id, session_id = req.int_header("real_class_student_id"), req.int_header("session_id")
    if student_id is None and own:
        first = [e for e in own if e["student"] is own[0]["student"]]
        e = present(first) if session_id is None else next((x for x in first if x["session_id"] == session_id), first[0])
    else:
        e = next((x for x in own if x["real_class_student_id"] == student_id), None)
    return e, (e and e["session_id"]) if session_id is None else session_id


def enrolment(req, real_class_student_id):
    return next((e for e in enrolments(req.parent()) if str(e["real_class_student_id"]) == real_class_student_id), None)


def sees(e, kind, item):
    if kind in ("news", "announcements", "annual_calendars"):
        return e["campus_id"] in item["campuses"]
    return item["session_id"] == e["session_id"] and (
        e["real_class_id"] in item["real_classes"] or bool(set(e["groups"]) & set(item["groups"])))


def feed(req, kind):
    """The current enrolment and the items of a kind shown to it, newest first."""
    e, session_id = current(req)
    items = [i for i in DATA[kind] if e and sees(e, kind, i) and (kind == "news" or session_id == e["session_id"])]
    return e, sorted(items, key=lambda i: (i["date"], i["id"]), reverse=True)


def lookup(req, kind, item_id):
    """The item with that id and the enrolment it is shown to (None if none of the parent's sees it)."""
    item, wanted, mine = find(kind, "id", item_id), req.int_header("real_class_student_id"), enrolments(req.parent())
    student = next((e["student"] for e in mine if e["real_class_student_id"] == wanted), None)
    own = sorted((e for e in mine if wanted is None or e["student"] is student), key=lambda e: e["real_class_student_id"] != wanted)
    return item, next((e for e in own if item and sees(e, kind, item)), None)


def show(req, kind, item, e, details=False):
    """An item as the list model (or, with details, the details model) of its kind, as enrolment e sees it."""
    p = kind if kind == "news" else kind[:-1]
    out = {p + "_id": item["id"], p + "_title": item["title"], "approved_on": item["date"],
           "files": [{"file_id": f["file_id"], "file_url": url(req, f["name"])} for f in item["files"]]}
    if kind == "news":
        return dict(out, news_by_title=item["by"], news_by_designation=item["designation"],
                    **({"news_body": item["body"]} if details else {}))
    marks = {"is_viewed": e["real_class_student_id"] in item["viewed"],
             "is_favourite": e["real_class_student_id"] in item["favourite"]}
    classes, groups = titled("real_classes", "real_class", item["real_classes"]), titled("groups", "group", item["groups"])
    if kind in ("notices", "messages"):
        out.update({p + "_by_person": item["by"], p + "_by_person_designation": item["designation"],
                    "real_classes": classes, "groups": groups})
        return dict(out, **({p + "_body": item["body"]} if details else marks))
    if kind == "homeworks":
        out.update(subjects=titled("subjects", "subject", item["subjects"]), due_date=item["due_date"],
                   real_classes=classes, groups=groups)
        return dict(out, **({"homework_description": item["body"], "isRead": marks["is_viewed"]} if details
                            else dict(marks, realClassTitle=e["real_class_title"])))
    out.update(period_number=item["period_number"], real_class_title=classes[0]["real_class_title"],
               subject_title=find("subjects", "subject_id", item["subject_id"])["subject_title"])
    return dict(out, **({"classwork_description": item["body"], "real_class_id": classes[0]["real_class_id"]} if details
                        else dict(marks, class_title=classes[0]["real_class_title"], subject_id=item["subject_id"],
                                  status=item["status"])))


def paged(items, page_no, page_size):
    start = (int(page_no) - 1) * int(page_size)
    return items[start:start + int(page_size)] if start >= 0 else []


def parent_view(req, p):
    return {"parent_id": p["parent_id"], "parent_name": "%s %s" % (p["first_name"], p["last_name"]),
            "parent_address": p["address"], "parent_city": p["city"], "parent_pin": p["pin"], "parent_country": p["country"],
            "parent_contact_number": p["contact_number"], "parent_alternate_contact_number": p["alternate_contact_number"],
            "parent_whatsapp_number": p["whatsapp_number"], "parent_email": p["email"],
            "images": [url(req, n) for n in p["images"]]}


@route("POST", "auth/login", public=True)
def login(req):
    body = req.body()
    parent = find("parents", "contact_number", body.get("email"))
    if parent is None or parent["password"] != body.get("password"):
        return failure(401, "Invalid contact number or password")
    if not parent["students"]:
        return envelope(None, code=-2, message="No student is allocated to this account")
    token = secrets.token_hex(16)
    TOKENS[token] = parent["parent_id"]
    own = enrolments(parent)
    students = [present([e for e in own if e["student"]["student_id"] == i]) for i in parent["students"]]
    return envelope({"parent_id": parent["parent_id"], "token": token,
                     "students": [{"student_id": e["student"]["student_id"], "first_name": e["student"]["first_name"],
                                   "middle_name": e["student"]["middle_name"], "last_name": e["student"]["last_name"],
                                   "images": [url(req, n) for n in e["student"]["images"]],
                                   "real_class_student_id": e["real_class_student_id"],
                                   "real_class_title": e["real_class_title"], "campus_id": e["campus_id"],
                                   "campus_name": find("campuses", "campus_id", e["campus_id"])["campus_title"],
                                   "session_id": e["session_id"]} for e in students],
                     "current_session": find("sessions", "session_id", DATA["current_session"])})


@route("POST", "auth/logout")
def logout(req):
    TOKENS.pop(req.headers.get("Authorization"), None)
    return envelope("Logged out")


@route("POST", "fcm/token")
def fcm_token(req):
    token = req.body().get("fcm_token")
    if not token:
        return failure(400, "fcm_token is required")
    req.parent().setdefault("fcm_tokens", [])
    if token not in req.parent()["fcm_tokens"]:
        req.parent()["fcm_tokens"].append(token)
    return envelope("Token saved")


@route("PUT", "fcm/unsubscribe/all")
def fcm_unsubscribe_all(req):
    parent = find("parents", "email", req.body()["parent_email"])
    if parent is None:
        return failure(404, "This email is not registered")
    if parent is not req.parent():
        return failure(403, "This email is not yours")
    parent["fcm_tokens"] = []
    return envelope("All FCM tokens removed")


@route("POST", "auth/forgotpassword", public=True)
def forgot_password(req):
    if find("parents", "email", req.body().get("email")) is None:
        return failure(404, "This email is not registered")
    return envelope(True, message="The password has been sent to your registered email")


@route("PUT", "password")
def change_password(req):
    body, parent = req.body(), req.parent()
    if body["current_password"] != parent["password"]:
        return failure(400, "The current password is wrong")
    if not body["new_password"]:
        return failure(400, "new_password is required")
    parent["password"] = body["new_password"]
    return envelope(True, message="Password changed")


@route("GET", "password")
def social_media_strip(req):
    return envelope(DATA["social_media_strip"])


@route("GET", "parent/profile")
def parent_profile(req):
    return envelope(parent_view(req, req.parent()))


@route("PUT", "parent/profile/image")
def parent_profile_image(req):
    parent = req.parent()
    if req.query.get("parent_id") != str(parent["parent_id"]):
        return failure(403, "parent_id is not yours")
    if not req.query.get("image_url"):
        return failure(400, "image_url is required")
    parent["images"] = [req.query["image_url"]]
    return envelope(parent_view(req, parent), message="Picture changed")


@route("GET", "dashboard")
def dashboard(req):
    counts = {}
    for kind in MARKABLE.split("|"):
        e, items = feed(req, kind)
        if e is None:
            return not_yours()
        counts[kind] = {kind + "_count": len(items),
                        kind + "_viewed_count": sum(e["real_class_student_id"] in i["viewed"] for i in items)}
    return envelope(counts)


@route("GET", r"(%s)/(\d+)/(\d+)" % FEEDS)
def item_list(req, kind, page_no, page_size):
    e, items = feed(req, kind)
    return envelope([show(req, kind, i, e) for i in paged(items, page_no, page_size)]) if e else not_yours()


@route("GET", r"(%s)/search/(\d+)/(\d+)" % FEEDS)
def item_search(req, kind, page_no, page_size):
    e, items = feed(req, kind)
    if e is None:
        return not_yours()
    text = req.query.get("search_text", "").lower()
    start, end = (day(req.query[k]) if req.query.get(k) else None for k in ("from_date", "to_date"))
    found = [i for i in items if text in (i["title"] + "\n" + i["body"]).lower()
             and (start is None or day(i["date"]) >= start) and (end is None or day(i["date"]) <= end)]
    return envelope([show(req, kind, i, e) for i in paged(found, page_no, page_size)])


@route("GET", r"(%s)/(\d+)" % FEEDS)
def item_details(req, kind, item_id):
    item, e = lookup(req, kind, item_id)
    return envelope(show(req, kind, item, e, details=True)) if e else failure(404, "No such item")


@route("PUT", r"(%s)/(viewedstatus|favourite)" % MARKABLE)
def item_mark(req, kind, what):
    mark, body = ("viewed" if what == "viewedstatus" else "favourite"), req.body()
    item, e = lookup(req, kind, body[kind[:-1] + "_id"])
    if e is None:
        return failure(404, "No such item")
    marks, on = item[mark], bool(body["is_" + mark])
    for x in [e] if req.int_header("real_class_student_id") is not None else [x for x in enrolments(req.parent()) if sees(x, kind, item)]:
        if on != (x["real_class_student_id"] in marks):
            (marks.append if on else marks.remove)(x["real_class_student_id"])
    text = "%s %s status updated" % (kind[:-1], mark)
    return envelope(text if (kind, mark) in TEXT_ANSWERS else True, message=text)


@route("GET", r"announcements/(\d+)")
def announcement(req, announcement_id):
    a, e = lookup(req, "announcements", announcement_id)
    if e is None:
        return failure(404, "No such announcement")
    return envelope({"announcement_id": a["id"], "announcement_title": a["title"], "announcement_details": a["body"],
                     "imageUrl": url(req, a["image"]), "announcement_date": a["date"]})


@route("GET", r"campuses/(\d+)")
def campus(req, campus_id):
    c = find("campuses", "campus_id", campus_id)
    return envelope(dict(c, images=[url(req, n) for n in c["images"]])) if c else failure(404, "No such campus")


@route("GET", r"student/(\d+)")
def student_profile(req, student_id):
    mine = [e for e in enrolments(req.parent()) if str(e["student"]["student_id"]) == student_id]
    if not mine:
        return not_yours()
    wanted = req.int_header("real_class_student_id")
    e = next((x for x in mine if x["real_class_student_id"] == wanted), None) or present(mine)
    s = e["student"]
    return envelope({"student_id": s["student_id"], "first_name": s["first_name"], "middle_name": s["middle_name"],
                     "last_name": s["last_name"], "gender": s["gender"], "dob": s["dob"],
                     "real_class_id": e["real_class_id"], "real_class_title": e["real_class_title"],
                     "real_class_student_id": e["real_class_student_id"],
                     "images": [{"image_url": url(req, n)} for n in s["images"]]})


@route("GET", r"student/(realclasses|groups)/(\d+)")
def student_classes(req, what, real_class_student_id):
    e = enrolment(req, real_class_student_id)
    if e is None:
        return not_yours()
    return envelope(titled("real_classes", "real_class", [e["real_class_id"]]) if what == "realclasses"
                    else titled("groups", "group", e["groups"]))


@route("GET", r"sessions/(\d+)")
def sessions(req, key):
    """The sessions of the parent's student with that student id (what the app sends), else of the current one."""
    own, (e, _) = enrolments(req.parent()), current(req)
    student = next((x["student"] for x in own if str(x["student"]["student_id"]) == key), e and e["student"])
    if student is None:
        return not_yours()
    return envelope([{"session_id": s["session_id"], "session_title": s["session_title"], "start_date": s["session_from"],
                      "end_date": s["session_to"], "real_class_student_id": x["real_class_student_id"]}
                     for x in own if x["student"] is student for s in [find("sessions", "session_id", x["session_id"])]])


@route("GET", r"attendance/([\d-]+)/([\d-]+)")
def attendance(req, from_date, to_date):
    e, _ = current(req)
    if e is None:
        return not_yours()
    session, today = find("sessions", "session_id", e["session_id"]), date.today()
    first = max(day(from_date), (today.replace(day=1) - timedelta(days=1)).replace(day=1), day(session["session_from"]))
    last = min(day(to_date), today, day(session["session_to"]))
    days = [first + timedelta(days=n) for n in range((last - first).days + 1)]
    return envelope([{"real_class_student_id": e["real_class_student_id"], "datetime": d.isoformat() + " 08:00:00",
                      "is_present": str(d.day) not in e["absences"],
                      "overall_remark": e["absences"].get(str(d.day), "Present")} for d in days if d.weekday() < 5])


@route("GET", r"challans/(\d+)/(\d+)")
def challans(req, session_id, real_class_student_id):
    e = enrolment(req, real_class_student_id)
    if e is None:
        return not_yours()
    return envelope([dict({k: v for k, v in c.items() if k not in ("real_class_student_id", "file")},
                          file_url=url(req, c["file"])) for c in DATA["challans"]
                     if c["real_class_student_id"] == e["real_class_student_id"] and str(e["session_id"]) == session_id])


@route("GET", r"annualcalendar/(\d+)")
def annual_calendar(req, session_id):
    e, _ = current(req)
    if e is None:
        return not_yours()
    return envelope([{"annual_calendar_title": c["annual_calendar_title"], "files": [url(req, n) for n in c["files"]]}
                     for c in DATA["annual_calendars"] if str(c["session_id"]) == session_id and sees(e, "annual_calendars", c)])


@route("GET", r"parenthandbooks/(\d+)")
def parent_handbooks(req, session_id):
    return envelope([{"parent_handbook_title": h["parent_handbook_title"], "files": [url(req, n) for n in h["files"]]}
                     for h in DATA["parent_handbooks"] if str(h["session_id"]) == session_id])


@route("GET", "leaverequests")
def leave_requests(req):
    e, _ = current(req)
    if e is None:
        return not_yours()
    mine = [r for r in DATA["leave_requests"] if r["real_class_student_id"] == e["real_class_student_id"]]
    return envelope([{k: v for k, v in r.items() if k != "real_class_student_id"}
                     for r in sorted(mine, key=lambda r: (r["leave_request_date"], r["leave_request_id"]), reverse=True)])


@route("POST", "leaverequests")
def post_leave_request(req):
    e, _ = current(req)
    if e is None:
        return not_yours()
    body = req.body()
    start, end, title = day(body["leave_request_from_date"]), day(body["leave_request_to_date"]), body["leave_request_title"].strip()
    if not title or end < start:
        return failure(400, "A title is required, and the from date must not be after the to date")
    DATA["leave_requests"].append({
        "leave_request_id": max([r["leave_request_id"] for r in DATA["leave_requests"]] + [0]) + 1,
        "real_class_student_id": e["real_class_student_id"], "leave_request_title": title, "leave_type_title": None,
        "leave_request_date": date.today().isoformat(), "approval_status": 0, "leave_request_from_date": start.isoformat(),
        "leave_request_to_date": end.isoformat(), "leave_request_description": body.get("leave_request_description") or ""})
    return envelope(True, message="Leave request submitted")


def png(name):
    """A 16x16 PNG in one colour taken from the name."""
    def chunk(tag, data):
        return struct.pack(">I", len(data)) + tag + data + struct.pack(">I", zlib.crc32(tag + data))
    rows = b"".join(b"\0" + hashlib.md5(name.encode()).digest()[:3] * 16 for _ in range(16))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 16, 16, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


def pdf(name):
    """A one-page PDF that shows the name."""
    text = re.sub(r"[()\\]", "", name).encode()
    stream = b"BT /F1 18 Tf 72 720 Td (" + text + b") Tj ET"
    objects = [b"<< /Type /Catalog /Pages 2 0 R >>", b"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
               b"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
               b"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
               b"<< /Length %d >>\nstream\n%s\nendstream" % (len(stream), stream)]
    out, offsets = b"%PDF-1.4\n", []
    for number, body in enumerate(objects, 1):
        offsets.append(len(out))
        out += b"%d 0 obj\n%s\nendobj\n" % (number, body)
    table = b"".join(b"%010d 00000 n \n" % o for o in offsets)
    return out + b"xref\n0 %d\n0000000000 65535 f \n%strailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % (
        len(objects) + 1, table, len(objects) + 1, len(out))


def stored_file(name):
    extension = os.path.splitext(name)[1]
    if not re.fullmatch(r"[\w.-]+", name) or extension not in (".png", ".pdf", ".txt"):
        return 404, b"Not found\n", "text/plain"
    if extension == ".png":
        return 200, png(name), "image/png"
    if extension == ".pdf":
        return 200, pdf(name), "application/pdf"
    return 200, b"%s: a sample attachment from the portal stub.\n" % name.encode(), "text/plain; charset=utf-8"


class Handler(BaseHTTPRequestHandler):
    def body(self):
        if not hasattr(self, "_body"):
            length = int(self.headers.get("Content-Length") or 0)
            raw = self.rfile.read(length) if length else b""
            self._body = json.loads(raw) if raw else {}
        return self._body

    def parent(self):
        return find("parents", "parent_id", TOKENS[self.headers.get("Authorization")])

    def int_header(self, name):
        value = self.headers.get(name)
        return int(value) if value and value.lstrip("-").isdigit() else None

    def handle_any(self, method):
        url = urlparse(self.path)
        self.query = {k: v[0] for k, v in parse_qs(url.query).items()}
        if method == "GET" and url.path.startswith("/files/"):
            return self.send(*stored_file(url.path[len("/files/"):]))
        status, payload = failure(404, "Not found")
        if url.path.startswith(PREFIX):
            path = url.path[len(PREFIX):]
            for m, pattern, handler, needs_token in ROUTES:
                match = pattern.match(path)
                if m == method and match:
                    if needs_token and self.headers.get("Authorization") not in TOKENS:
                        status, payload = failure(401, "Unauthorized")
                    else:
                        try:
                            status, payload = handler(self, *match.groups())
                        except (ValueError, KeyError, TypeError, AttributeError) as error:
                            status, payload = failure(400, "Bad request: %r" % error)
                    break
        self.send(status, json.dumps(payload).encode(), "application/json")

    def send(self, status, data, content_type):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.handle_any("GET")

    def do_POST(self):
        self.handle_any("POST")

    def do_PUT(self):
        self.handle_any("PUT")


if __name__ == "__main__":
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=6002)
    args = parser.parse_args()
    ThreadingHTTPServer(("127.0.0.1", args.port), Handler).serve_forever()
