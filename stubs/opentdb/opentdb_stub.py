#!/usr/bin/env python3
"""Stand-in for the Open Trivia Database question API (https://opentdb.com/api.php), which cannot
be reached here. It answers GET /api.php?amount=N[&category=C][&difficulty=D][&type=T] from the
question list below, in OpenTDB's shape: {"response_code": 0, "results": [...]}, with OpenTDB's
codes 1 (not enough questions for the query) and 2 (invalid parameter). Text is HTML-encoded as
OpenTDB sends it.

Start: python3 opentdb_stub.py [port]   (port 0 or none: a free port; the first line printed is
"listening on http://127.0.0.1:PORT/"). Point the app at it with -Devvito.opentdb.url=that address.
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

CATEGORIES = {17: "Science &amp; Nature", 18: "Science: Computers", 19: "Science: Mathematics"}


def q(category, difficulty, type_, question, correct, incorrect):
    return {"type": type_, "difficulty": difficulty, "category": CATEGORIES[category],
            "question": question, "correct_answer": correct, "incorrect_answers": incorrect,
            "_category_id": category}


QUESTIONS = [
    q(18, "easy", "multiple", "What does &quot;CPU&quot; stand for?", "Central Processing Unit",
      ["Central Process Unit", "Computer Personal Unit", "Central Processor Unit"]),
    q(18, "easy", "boolean", "The binary number 1010 equals 10 in decimal.", "True", ["False"]),
    q(18, "easy", "multiple", "Which of these is a version control system?", "Git",
      ["Gulp", "Grunt", "Gradle"]),
    q(18, "medium", "multiple", "How many bits are in a byte?", "8", ["4", "16", "32"]),
    q(18, "medium", "boolean", "HTML is a programming language.", "False", ["True"]),
    q(18, "hard", "multiple", "Which data structure gives O(1) average lookup by key?", "Hash table",
      ["Linked list", "Binary heap", "Stack"]),
    q(18, "hard", "boolean", "The C expression sizeof(char) is always 1.", "True", ["False"]),
    q(19, "easy", "multiple", "What is 7 &times; 8?", "56", ["54", "64", "48"]),
    q(19, "medium", "boolean", "Pi is a rational number.", "False", ["True"]),
    q(17, "easy", "multiple", "What is the chemical symbol for water?", "H2O", ["O2", "CO2", "HO"]),
    q(17, "medium", "boolean", "Sound travels faster in water than in air.", "True", ["False"]),
]

# Generated questions, so that every category and difficulty holds more than the app's largest
# request (20).
for level, difficulty in enumerate(("easy", "medium", "hard")):
    for i in range(20):
        n = 10 + 40 * level + i
        QUESTIONS += [
            q(18, difficulty, "multiple", f"What is the decimal value of binary {n:b}?", str(n),
              [str(n + 1), str(n - 1), str(n + 2)]),
            q(19, difficulty, "multiple", f"What is {n} + {n * 3}?", str(n * 4),
              [str(n * 4 + 1), str(n * 4 - 1), str(n * 4 + 10)]),
            q(17, difficulty, "boolean", f"An atom with atomic number {n} has {n} protons.", "True", ["False"]),
        ]


def answer(query):
    """Returns OpenTDB's response object for the parsed query string."""
    try:
        amount = int(query.get("amount", [""])[0])
        category = int(query["category"][0]) if "category" in query else None
    except ValueError:
        return {"response_code": 2, "results": []}
    difficulty = query.get("difficulty", [None])[0]
    type_ = query.get("type", [None])[0]
    if not 1 <= amount <= 50 or (category is not None and category not in CATEGORIES) \
            or difficulty not in (None, "easy", "medium", "hard") \
            or type_ not in (None, "multiple", "boolean"):
        return {"response_code": 2, "results": []}
    pool = [x for x in QUESTIONS
            if (category is None or x["_category_id"] == category)
            and (difficulty is None or x["difficulty"] == difficulty)
            and (type_ is None or x["type"] == type_)]
    if len(pool) < amount:
        # OpenTDB answers code 1 when the query has fewer questions than asked for.
        return {"response_code": 1, "results": []}
    return {"response_code": 0,
            "results": [{k: v for k, v in x.items() if k != "_category_id"} for x in pool[:amount]]}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path.rstrip("/") != "/api.php":
            self.send_error(404)
            return
        body = json.dumps(answer(parse_qs(url.query))).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    print(f"listening on http://127.0.0.1:{server.server_port}/", flush=True)
    server.serve_forever()
