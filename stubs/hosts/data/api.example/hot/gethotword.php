{"hotword":[
{"title":"Spring gardening tips","title_link":"//news.example/gardening","news_date":"2026-12-15"},
{"title":"Best hiking trails nearby","title_link":"//news.example/hiking","news_date":"2026-12-15"},
{"title":"Easy pasta recipes","title_link":"//news.example/pasta","news_date":"2026-12-14"},
{"title":"Night sky this week","title_link":"//news.example/sky","news_date":"2026-12-14"},
{"title":"City marathon results","title_link":"//news.example/marathon","news_date":"2026-12-13"}
]}
